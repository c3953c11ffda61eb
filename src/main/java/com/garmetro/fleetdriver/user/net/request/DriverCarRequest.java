/*
 * Serializable request type with no fields of its own.
 */
package com.garmetro.fleetdriver.user.net.request;

import java.io.Serializable;

public class DriverCarRequest implements Serializable {
}
