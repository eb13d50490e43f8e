/*
 * Supplies the Application currently in the foreground, whatever its source.
 */
package com.prisara.roundcorners.Andro_Extra.Andro_models;

public interface OpenAppProvdr {
    Application getForegroundApp();
}
