/*
 * Four string keys for passing numbered parameters between screens.
 */
package com.welteza.watch.hl.utils;

public class ParameterData {

	public static final String FirstParam = "first_param";//第一个参数
	public static final String SecondParam = " second_param";//第二个参数
	public static final String ThridParam = "thrid_param";//第三个参数
	public static final String FourParam = "four_param";//第四个参数

}
