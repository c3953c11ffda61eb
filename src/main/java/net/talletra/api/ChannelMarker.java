package net.talletra.api;

public interface ChannelMarker {
}
