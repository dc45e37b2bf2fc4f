// Stand-in for the Matisse gallery picker library: its thumbnail loader, unused by the system's picker.
package com.zhihu.matisse.engine.impl;

/**
 * Empty and loads nothing, unlike Matisse's Glide-backed engine.
 */
public class GlideEngine {
}
