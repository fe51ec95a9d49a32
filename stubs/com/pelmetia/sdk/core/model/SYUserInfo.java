// Stand-in for the channel SDK's user info: an empty type.
package com.pelmetia.sdk.core.model;

public class SYUserInfo {
}
