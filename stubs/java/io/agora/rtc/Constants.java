// Stand-in for the Agora live video engine (a renderer and a device, not rebuilt here): the roles
// of a channel's members.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
