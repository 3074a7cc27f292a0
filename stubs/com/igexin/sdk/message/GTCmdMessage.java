// Stand-in for the Getui SDK's GTCmdMessage (command results); this stand-in sends none.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
