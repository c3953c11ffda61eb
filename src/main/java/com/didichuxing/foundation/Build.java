/*
 * Constants identifying the library's group, artifact, version and source revision.
 */
package com.didichuxing.foundation;

public interface Build {

    String GROUP = "com.didichuxing.foundation";
    String ARTIFACT = "loader";
    String VERSION = "1.5.1";
    String REVISION = "863f7dd1f074259f0f1a3e31b7dde2e9be19e611";
}
