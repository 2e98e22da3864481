/*
 * Persists the single push registration so it can be read back and replaced.
 */
package com.cydanix.singlewikia.push;

import com.cydanix.api.model.push.Installation;

public interface InstallationStorage {
    Installation getInstallation();

    void save(Installation installation);
}
