// Stand-in for DataFixerUpper's Type: the data-fixer type of a saved value; the project passes none (null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
