package com.zalnerex.service.control;

/** Stand-in for the platform's forbidden-time data, written from its caller (WelcomePresenter): no forbidden time. */
public class ForbidTime {
}
