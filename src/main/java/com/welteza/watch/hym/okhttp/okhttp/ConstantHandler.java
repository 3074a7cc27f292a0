/*
 * Message.what codes that HttpParameterUtil hands over with each request, mostly as a success code
 * and its negation for failure, e.g. WHAT_RECORDS_SUCCESS 0xca (202) and WHAT_RECORDS_FAIL -0xca.
 * The four codes from 0x65 to 0x68 have no failure pair.
 */
package com.welteza.watch.hym.okhttp.okhttp;

public class ConstantHandler
{
    public static final int WHAT_EXCEPTION_ERROR = 0x65;
    public static final int WHAT_LATLNG = 0x67;
    public static final int WHAT_SOS = 0x68;
    public static final int WHAT_VOICE_SUCCESS = 0x66;

    /**
     * Paired codes run from 0xc9 to 0xd4 with no value repeated, and HttpRequest's own codes
     * (0x222, 0x333, 0x444, -0x444) sit outside this range; a new pair needs an unused value so
     * one Handler can switch on what without clashes.
     */
    public static final int WHAT_BIND_OTHER_USER_SUCCESS = 0xcf;
    public static final int WHAT_BIND_OTHER_USER_FAIL = -0xcf;
    public static final int WHAT_UNBIND_OTHER_USER_SUCCESS = 0xd0;
    public static final int WHAT_UNBIND_OTHER_USER_FAIL = -0xd0;
    public static final int WHAT_OTHER_USER_SUCCESS = 0xd1;
    public static final int WHAT_OTHER_USER_FAIL = -0xd1;
    public static final int WHAT_NEW_MESSAGE_SUCCESS = 0xd2;
    public static final int WHAT_NEW_MESSAGE_FAIL = -0xd2;
    public static final int WHAT_LOCAITON_NOW_SUCCESS = 0xd3;
    public static final int WHAT_LOCAITON_NOW_FAIL = -0xd3;
    public static final int WHAT_LOCAITON_NOW_RESULT_SUCCESS = 0xd4;
    public static final int WHAT_LOCAITON_NOW_RESULT_FAIL = -0xd4;


    public static final int WHAT_MESSAGE_DEVICE_SUCCESS = 0xce;
    public static final int WHAT_MESSAGE_DEVICE_FAIL = -0xce;


    public static final int WHAT_VERSION_CHECK_SUCCESS = 0xcd;
    public static final int WHAT_VERSION_CHECK_FAIL = -0xcd;

    public static final int WHAT_MESSAGE_SUCCESS = 0xc9;
    public static final int WHAT_MESSAGE_FAIL = -0xc9;

    public static final int WHAT_RECORDS_SUCCESS = 0xca;
    public static final int WHAT_RECORDS_FAIL = -0xca;
    public static final int WHAT_RECORDS_MORE_SUCCESS = 0xcb;
    public static final int WHAT_RECORDS_MORE_FAIL = -0xcb;

    public static final int WHAT_TRAIL_SUCCESS = 0xcc;
    public static final int WHAT_TRAIL_FAIL = -0xcc;


}
