// Stand-in for the TakePhoto library (org.devio.takephoto): asked before every TakePhoto call whether it may run.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
