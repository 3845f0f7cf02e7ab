// Stand-in for authlib's Property: a signed name/value pair of a game profile (such as the skin "textures").
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
	public Property(String name, String value) {
		this(name, value, null);
	}
}
