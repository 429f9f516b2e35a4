/*
 * Marker interface that only makes implementing types Serializable and declares no members.
 */
package com.lc.room.common.model;

import java.io.Serializable;

public interface IProguard extends Serializable {

}
