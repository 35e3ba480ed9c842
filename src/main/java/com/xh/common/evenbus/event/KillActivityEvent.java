/*
 * Empty marker class; its type alone identifies the event.
 */
package com.xh.common.evenbus.event;

public class KillActivityEvent{}
