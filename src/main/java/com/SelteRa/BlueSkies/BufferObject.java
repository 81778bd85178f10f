package com.SelteRa.BlueSkies;

/**
 * Placeholder for a GL buffer object held by Texture2D; nothing uses its contents.
 */
public class BufferObject
{
}
