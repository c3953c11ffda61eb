package app.hardware.detect;

import app.ui.host.HostTag;

/**
 * 硬件检测契约层
 */
public interface HardwareDetectContract extends HostTag {
}
