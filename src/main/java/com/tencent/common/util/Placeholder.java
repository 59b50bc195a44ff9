package com.tencent.common.util;

// Empty marker class.
class Placeholder { }
