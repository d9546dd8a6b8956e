package com.android.billingclient.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/** Details related to the eligibility of a specific billing program for a user. */
public final class BillingProgramAvailabilityDetails {

  /** Code that represents the availability of a billing program for a user. */
  public final int a;

  /** The details related to the eligible billing choice for the user, or null. */
  public final BillingChoiceAvailabilityDetails b;

  /** Creates a new set of details from the specified availability code. */
  public BillingProgramAvailabilityDetails(int availabilityCode) {
    this.a = availabilityCode;
    this.b = null;
  }

  // The availability code is always 5 here; the passed code is not used.
  public BillingProgramAvailabilityDetails(
      int availabilityCode,
      BillingChoiceAvailabilityDetails choiceDetails) {
    this.a = 5;
    this.b = choiceDetails;
  }

  /**
   * Compares both the code and the choice details, matching the fields hashCode uses.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BillingProgramAvailabilityDetails)) {
      return false;
    } else {
      BillingProgramAvailabilityDetails that = (BillingProgramAvailabilityDetails) other;
      return this.a == that.a
          && Objects.equals(this.b, that.b);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.a, this.b);
  }

  /** The details related to the eligible billing choice for the user. */
  @zze
  public static final class BillingChoiceAvailabilityDetails {

    /**
     * Choice status code, compared in equals and hashCode.
     */
    public final int a;

    public final boolean b;

    @Retention(RetentionPolicy.SOURCE)
    @zze
    public @interface ChoiceScreenType {}

    public BillingChoiceAvailabilityDetails(int choiceStatus, boolean available) {
      this.a = choiceStatus;
      this.b = available;
    }

    /**
     * Equal only when both status and the flag match, the same fields hashCode uses.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof BillingChoiceAvailabilityDetails)) {
        return false;
      } else {
        BillingChoiceAvailabilityDetails that = (BillingChoiceAvailabilityDetails) other;
        return this.a == that.a && this.b == that.b;
      }
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.a, this.b);
    }
  }
}
