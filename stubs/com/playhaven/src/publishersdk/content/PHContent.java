// Stand-in for the PlayHaven SDK: the (empty) content of a request.
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
