// Stand-in for the Facebook SDK's HTTP methods (see FacebookSdk).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
