package com.lantator.waterreminder.services;

/** MainFragment only creates this; there is no version check behind it. */
public class AsyncVersionChecker {
}
