/*
 * Empty event class with a no-argument constructor and no state.
 */
package com.xh.common.evenbus.event;

public class BaseEvent {
    public BaseEvent(){

    }
}
