package com.xh.networkclient;

/** Stand-in for the platform library's HttpRequest, written from its caller (HttpEngin). */
public class HttpRequest {
    public enum RequestMethod {
        GET, POST, PUT, DELETE, PATCH
    }
}
