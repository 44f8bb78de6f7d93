package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * @param clientReferenceId Unique string of your choice per session for reconciliation.
 * @param mode Checkout Session mode; defaults to PAYMENT.
 * @param cancelUrl URL to return to if the buyer cancels.
 * @param successUrl URL the buyer sees after a successful checkout.
 * @param allowPromotionalCode When set to true, enables users to redeem promotion codes.
 * @param lineItems An array of line item objects. Each item includes a reference either to a saved Price
 * object (price) or inline price details (price_data).
 * @param metadata Metadata to set on the session.
 * @param automaticTax If true, automatic tax calculation is enabled.
 * @param taxIdCollection Enable tax ID collection during checkout.
 * @param customTexts Custom text for the payment button or product listing.
 * @param discount The coupon or promotion code to apply to this Session.
 * @param accountId The Stripe account ID for which to create the Session.
 * @param expireAt The Epoch time in seconds at which the Checkout Session expires.
 * @param referenceId A unique string to reference the Checkout Session.
 * @param customerCreationCheckOutType Controls when a Customer is created for the session.
 * @param subscriptionData Subscription details for a subscription checkout.
 * @param managedPaymentsEnabled Whether Managed Payments are enabled at checkout.
 * @param allowSavePaymentMethod Set to true to allow the payment method used in the session to be saved for future use.
 */
@Serializable
data class CreateCheckOutSessionRequest(
    val clientReferenceId: String? = null,
    val customerId: String? = null,
    val mode: ModeCheckOutSessionType? = ModeCheckOutSessionType.PAYMENT,
    val cancelUrl: String? = null,
    val successUrl: String? = null,
    val returnUrl: String? = null,
    val allowPromotionalCode: Boolean? = false,
    val currency: String? = null,
    val lineItems: List<LineItemCheckOut>? = null,
    val metadata: Map<String, String>? = null,
    val automaticTax: Boolean? = false,
    val taxIdCollection: Boolean? = null,
    val customTexts: CustomTextsCheckOut? = null,
    val discount: DiscountCheckOut? = null,
    val accountId: String? = null,
    val afterExpirationCheckOut: AfterExpirationCheckOut? = null,
    val expireAt: Long? = null,
    val userId: String? = null,
    val customerCreationCheckOutType: CustomerCreationCheckOutType? = null,
    val referenceId: String? = null,
    val subscriptionData: SubscriptionDataCheckOutSession? = null,
    val managedPaymentsEnabled: Boolean? = false,
    val allowSavePaymentMethod: Boolean? = null,
    val paymentIntentMetadata: Map<String, String>? = null,
    val paymentDescription: String? = null,
    val invoiceCreation: Boolean = false,
    val invoiceMetadata: Map<String, String>? = null,
    val idempotencyKey: String? = null
)
