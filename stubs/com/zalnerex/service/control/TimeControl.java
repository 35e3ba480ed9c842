package com.zalnerex.service.control;

/** Stand-in for the platform's time-control data, written from its caller (XHApplication). */
public class TimeControl {
}
