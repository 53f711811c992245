package com.veldalio.phonemap.adapter;

/**
 * Placeholder
 */
class PlaceholderTwo {
}
