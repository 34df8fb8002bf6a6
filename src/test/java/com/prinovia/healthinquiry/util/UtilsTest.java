package com.prinovia.healthinquiry.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void isRealIDCardChecksTheIdCardNumber() {
		assertTrue(Utils.isRealIDCard("11010519491231002X"));
		assertTrue(Utils.isRealIDCard("110105491231002"));
		// check digit 2 is wrong: X is right
		assertFalse(Utils.isRealIDCard("110105194912310022"));
		// 1949-02-30, with the check digit that fits the other 17 digits
		assertFalse(Utils.isRealIDCard("110105194902300012"));
	}
}
