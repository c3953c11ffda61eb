package app.solvador.check;

import app.ui.host.HostTag;

/**
 * 1键检测契约层
 */
public interface SolvaDorContract extends HostTag {
}
