// Stand-in for the PlayHaven SDK: the request a content delegate is told about.
package com.playhaven.src.common;

public class PHAPIRequest {
}
