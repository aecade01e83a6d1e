package com.tapsdk.antiaddiction.models;

import com.tapsdk.antiaddiction.Callback;
import com.tapsdk.antiaddiction.entities.response.IdentifyState;
import com.tapsdk.antiaddiction.skynet.exceptions.AntiServerException;
import com.taptap.sdk.AccessToken;

/**
 * Stand-in for the anti-addiction server's identification. Its answer is the system property
 * antiaddiction.identify, read when it is called: a state (default "pass"), or a number, which
 * fails the upload with an AntiServerException of that status.
 */
public class IdentifyModel {

    public void getTokenByTapToken(String clientId, String userId, boolean useAgeRange, AccessToken accessToken, Callback<IdentifyState> callback) {
        String answer = System.getProperty("antiaddiction.identify", "pass");
        if (answer.matches("\\d+")) {
            callback.onError(new AntiServerException(Integer.parseInt(answer), "status " + answer));
            return;
        }
        IdentifyState state = new IdentifyState();
        state.identifyState = answer;
        callback.onSuccess(state);
    }
}
