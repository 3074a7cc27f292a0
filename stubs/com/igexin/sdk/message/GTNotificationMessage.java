// Stand-in for the Getui SDK's GTNotificationMessage (notification events); this stand-in sends none.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
