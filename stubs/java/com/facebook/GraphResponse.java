package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse. The stand-in sends no Graph requests, so there is
 * never an error.
 */
public class GraphResponse {

    public Object getError() {
        return null;
    }
}
