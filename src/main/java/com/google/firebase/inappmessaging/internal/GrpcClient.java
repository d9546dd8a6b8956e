/*
 * Wraps an injected blocking gRPC stub so that each fetch of eligible campaigns runs with its own
 * fixed deadline.
 */
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.internal.injection.scopes.FirebaseAppScope;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServingGrpc;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@FirebaseAppScope
public class GrpcClient {
  private final InAppMessagingSdkServingGrpc.InAppMessagingSdkServingBlockingStub stub;

  @Inject
  public GrpcClient(InAppMessagingSdkServingGrpc.InAppMessagingSdkServingBlockingStub stub) {
    this.stub = stub;
  }

  public final FetchEligibleCampaignsResponse fetchEligibleCampaigns(
      FetchEligibleCampaignsRequest fetchEligibleCampaignsRequest) {
    // withDeadlineAfter gives a derived stub carrying a 30000 ms (30 s) deadline counted from this
    // call, so the stored stub keeps no deadline; the call blocks the calling thread until the
    // response arrives or the deadline passes.
    return this.stub
        .withDeadlineAfter(30000L, TimeUnit.MILLISECONDS)
        .fetchEligibleCampaigns(fetchEligibleCampaignsRequest);
  }
}
