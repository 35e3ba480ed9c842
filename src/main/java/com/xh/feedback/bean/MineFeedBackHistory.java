/*
 * Declares an empty class with no fields or methods.
 */
package com.xh.feedback.bean;

public class MineFeedBackHistory {
}
