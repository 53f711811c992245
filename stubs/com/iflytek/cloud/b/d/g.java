// Stand-in for a hidden part of the speech SDK: only used as a field type in com.iflytek.cloud.a.c.
package com.iflytek.cloud.b.d;

public class g {
}
