/*
 * Lazily created singleton that builds the Version service proxy against the user API base URL,
 * not the angel API that Req uses.
 */
package com.belranor.qmcs.net.req;

import com.belranor.qmcs.net.api.Version;

import lib.data.config.NetConfig;

public class UserReq extends QmcsReq {

    private static UserReq _$;
    private Version versionApi;

    @Override
    protected String baseUrl() {
        return NetConfig.getUserApi();
    }

    public static UserReq $(){
        if (_$ == null)
            _$ = new UserReq();
        return _$;
    }

    private UserReq() {
        versionApi = mRetrofit.create(Version.class);
    }

    public Version getVersionApi() {
        return versionApi;
    }

}
