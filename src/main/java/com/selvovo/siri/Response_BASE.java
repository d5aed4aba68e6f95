package com.selvovo.siri;

/**
 * Base of the response items; Response_BoardAds2 extends it.
 */
public class Response_BASE
{
}
