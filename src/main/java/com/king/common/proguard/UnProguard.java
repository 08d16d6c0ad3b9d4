package com.king.common.proguard;

/**
 * Marks classes whose members are read by name (JSON, reflection) and must keep their names.
 */
public interface UnProguard {
}
