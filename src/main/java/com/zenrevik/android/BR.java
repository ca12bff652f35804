package com.zenrevik.android;

public class BR {
	public static final int _all = 0;

	//
	// Databinding assigned value
	//
	public static final int vm = 1;
}
