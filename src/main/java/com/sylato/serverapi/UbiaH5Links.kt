/*
 * Builds absolute java.net.URI links to web pages. It picks a hard-coded template by the
 * environment and region set through initialize, fills the template's {name} path placeholders and
 * appends percent-encoded query parameters. Each build...Uri method passes a template getter's
 * value and lists of PathReplacement and QueryItem to buildUri, which substitutes the
 * placeholders, checks that no brace is left, parses with parseAbsoluteUri and finishes in
 * appendQuery. The ...String twins only call toASCIIString on that URI, and the append... methods
 * add query items to a link the caller supplies. The only shared state is the volatile
 * configuration: every template getter, and so every build method, throws IllegalStateException
 * until initialize has run, while isUbiaDomain and the append methods never read it.
 */
package com.sylato.serverapi

import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object UbiaH5Links {

    /**
     * Immutable pair read by the template getters; because both values travel in one object, a
     * getter that holds one reference sees an environment and a region set by the same initialize
     * call.
     */
    data class Configuration(
        val environment: UbiaH5Environment,
        val region: UbiaH5Region
    )

    @Volatile
    private var configuration: Configuration? = null

    /**
     * Replaces any earlier configuration without checks, so calling it again switches the
     * templates used by later build calls, while URIs already built keep their old hosts.
     */
    @JvmStatic
    fun initialize(environment: UbiaH5Environment, region: UbiaH5Region) {
        configuration = Configuration(environment = environment, region = region)
    }

    /**
     * Matches the host only, case-insensitively. A URI with no parsable host, such as a relative
     * reference or a mailto: URI, yields false.
     */
    @JvmStatic
    fun isUbiaDomain(uri: URI): Boolean {
        // Trailing dots are stripped before comparing, so a fully qualified host such as
        // "Pay.<domain>." is compared as "pay.<domain>".
        val host = uri.host?.lowercase()?.trimEnd('.') ?: return false
        // A host matches when it equals one of the two base domains or ends with "." plus that
        // domain. A host that only ends with the same letters, with no dot in front, does not
        // match.
        return host == "vendor-net.example" ||
            host.endsWith(".vendor-net.example") ||
            host == "vendor-alt.example" ||
            host.endsWith(".vendor-alt.example")
    }

    /**
     * A string that java.net.URI cannot parse returns false instead of throwing, so callers can
     * pass raw input straight in.
     */
    @JvmStatic
    fun isUbiaDomain(url: String): Boolean {
        return try {
            isUbiaDomain(URI(url))
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Needs no configuration: the link supplies scheme, host and path. It throws
     * IllegalArgumentException when the link does not parse or lacks a scheme or host.
     */
    @JvmStatic
    fun appendCouponAccessUri(
        link: String,
        lang: String,
        token: String,
        app: String,
        system: String,
        version: String,
        uuid: String
    ): URI {
        val uri = parseAbsoluteUri(link)
        // The six items are appended in this fixed order after any query the link already has. A
        // name already present in the link is not replaced, so the result can carry, for example,
        // two lang parameters.
        return appendQuery(
            uri,
            listOf(
                QueryItem("lang", lang),
                QueryItem("token", token),
                QueryItem("app", app),
                QueryItem("system", system),
                QueryItem("ver", version),
                QueryItem("uuid", uuid)
            )
        )
    }

    /**
     * toASCIIString percent-encodes any non-ASCII characters left in the URI, so the returned
     * string is pure ASCII.
     */
    @JvmStatic
    fun appendCouponAccessString(
        link: String,
        lang: String,
        token: String,
        app: String,
        system: String,
        version: String,
        uuid: String
    ): String = appendCouponAccessUri(link, lang, token, app, system, version, uuid).toASCIIString()

    /**
     * Like appendCouponAccessUri it works on a caller-supplied absolute link and ignores the
     * configuration. The four required items always come first, in this order.
     */
    @JvmStatic
    fun appendDiscountInfoModalPageUri(
        link: String,
        system: String,
        token: String,
        version: String,
        uuid: String,
        theme: String? = null,
        app: String? = null
    ): URI {
        val uri = parseAbsoluteUri(link)
        val queries = buildList {
            add(QueryItem("system", system))
            add(QueryItem("token", token))
            add(QueryItem("ver", version))
            add(QueryItem("uuid", uuid))
            // Null and empty strings are treated alike: neither theme nor app is added unless it
            // has at least one character.
            theme?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("theme", it)) }
            app?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("app", it)) }
        }
        return appendQuery(uri, queries)
    }

    @JvmStatic
    fun appendDiscountInfoModalPageString(
        link: String,
        system: String,
        token: String,
        version: String,
        uuid: String,
        theme: String? = null,
        app: String? = null
    ): String = appendDiscountInfoModalPageUri(link, system, token, version, uuid, theme, app).toASCIIString()

    /**
     * The code is sent as a query parameter only; the template has no path placeholders.
     */
    @JvmStatic
    fun buildActivateCloudServicePageUri(code: String): URI = buildUri(
        template = ACTIVATE_CLOUD_SERVICE_PAGE,
        queryItems = listOf(QueryItem("code", code))
    )

    @JvmStatic
    fun buildActivateCloudServicePageString(code: String): String =
        buildActivateCloudServicePageUri(code).toASCIIString()

    /**
     * The chinese flag fills {cnSuffix} with "-cn" or with nothing, so the page name ends in
     * "-cn.html" or plain ".html".
     */
    @JvmStatic
    fun buildCloudServiceAgreementUri(chinese: Boolean): URI = buildUri(
        template = CLOUD_SERVICE_AGREEMENT,
        pathReplacements = listOf(PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false))
    )

    @JvmStatic
    fun buildCloudServiceAgreementString(chinese: Boolean): String =
        buildCloudServiceAgreementUri(chinese).toASCIIString()

    @JvmStatic
    fun buildCloudServiceRenewAgreementUri(chinese: Boolean): URI = buildUri(
        template = CLOUD_SERVICE_RENEW_AGREEMENT,
        pathReplacements = listOf(PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false))
    )

    @JvmStatic
    fun buildCloudServiceRenewAgreementString(chinese: Boolean): String =
        buildCloudServiceRenewAgreementUri(chinese).toASCIIString()

    /**
     * The lang value becomes a path segment. A value containing '/' is rejected by
     * encodePathSegment with IllegalArgumentException rather than silently adding a segment.
     */
    @JvmStatic
    fun buildCouponClaimPageUri(lang: String): URI = buildUri(
        template = COUPON_CLAIM_PAGE,
        pathReplacements = listOf(PathReplacement("lang", lang, optional = false))
    )

    @JvmStatic
    fun buildCouponClaimPageString(lang: String): String = buildCouponClaimPageUri(lang).toASCIIString()

    /**
     * Fills {appName} and {lang} in the path, in that order, then appends the coupon query items.
     * Like every build method it needs initialize first.
     */
    @JvmStatic
    fun buildCouponTransferPageUri(
        appName: String,
        lang: String,
        couponId: String,
        targetApp: String,
        targetUserId: String,
        jumpLink: String,
        iosSupportVersion: String? = null,
        androidSupportVersion: String? = null
    ): URI = buildUri(
        template = COUPON_TRANSFER_PAGE,
        pathReplacements = listOf(
            PathReplacement("appName", appName, optional = false),
            PathReplacement("lang", lang, optional = false)
        ),
        queryItems = buildList {
            // The event parameter is always sent and always first, whatever the arguments.
            add(QueryItem("event", "coupon"))
            add(QueryItem("coupon_id", couponId))
            add(QueryItem("target_app", targetApp))
            add(QueryItem("target_user_id", targetUserId))
            // The optional version parameters are added only when non-empty, and they sit between
            // target_user_id and jump_link.
            iosSupportVersion?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("ios_support_version", it)) }
            androidSupportVersion?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("android_support_version", it)) }
            // jumpLink is encoded as a single query value, so its own reserved characters are
            // escaped: "a=b&c" is sent as "a%3Db%26c" and cannot add parameters to this URI.
            add(QueryItem("jump_link", jumpLink))
        }
    )

    @JvmStatic
    fun buildCouponTransferPageString(
        appName: String,
        lang: String,
        couponId: String,
        targetApp: String,
        targetUserId: String,
        jumpLink: String,
        iosSupportVersion: String? = null,
        androidSupportVersion: String? = null
    ): String = buildCouponTransferPageUri(
        appName = appName,
        lang = lang,
        couponId = couponId,
        targetApp = targetApp,
        targetUserId = targetUserId,
        jumpLink = jumpLink,
        iosSupportVersion = iosSupportVersion,
        androidSupportVersion = androidSupportVersion
    ).toASCIIString()

    /**
     * The suffixes are applied in template order, so ios=true and chinese=true give a page name
     * ending "data-policy-ios-cn.html", and both false give "data-policy.html".
     */
    @JvmStatic
    fun buildDataPolicyUri(app: String, ios: Boolean, chinese: Boolean): URI = buildUri(
        template = DATA_POLICY,
        pathReplacements = listOf(
            PathReplacement("app", app, optional = false),
            PathReplacement("iosSuffix", if (ios) "-ios" else "", optional = false),
            PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false)
        )
    )

    @JvmStatic
    fun buildDataPolicyString(app: String, ios: Boolean, chinese: Boolean): String =
        buildDataPolicyUri(app, ios, chinese).toASCIIString()

    /**
     * Builds a help-center link at one of three depths: language only, language plus group, or
     * language plus group and document. Theme and app go in the query when non-empty.
     */
    @JvmStatic
    fun buildFaqPageUri(
        lang: String,
        group: String? = null,
        doc: String? = null,
        theme: String? = null,
        app: String? = null
    ): URI {
        // A doc without a group is refused. Dropping the empty group segment would otherwise shift
        // the doc into the group position of the path.
        require(group != null || doc == null) {
            "参数 doc 存在时必须同时提供 group"
        }
        // With lang "en", group "billing" and doc null, "/{group?}" becomes "/billing" and
        // "/{doc?}" is removed together with its slash, leaving a path that ends in
        // "help-center/billing".
        return buildUri(
            template = FAQ_PAGE,
            pathReplacements = listOf(
                PathReplacement("lang", lang, optional = false),
                PathReplacement("group", group, optional = true),
                PathReplacement("doc", doc, optional = true)
            ),
            queryItems = buildList {
                theme?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("theme", it)) }
                app?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("app", it)) }
            }
        )
    }

    @JvmStatic
    fun buildFaqPageString(
        lang: String,
        group: String? = null,
        doc: String? = null,
        theme: String? = null,
        app: String? = null
    ): String = buildFaqPageUri(lang, group, doc, theme, app).toASCIIString()

    /**
     * When iccid is null or empty the query list is empty, and appendQuery returns the template
     * URI without a '?'.
     */
    @JvmStatic
    fun buildIccidOrderPageUri(iccid: String? = null): URI = buildUri(
        template = ICCID_ORDER_PAGE,
        queryItems = buildList {
            iccid?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("iccid", it)) }
        }
    )

    @JvmStatic
    fun buildIccidOrderPageString(iccid: String? = null): String =
        buildIccidOrderPageUri(iccid).toASCIIString()

    /**
     * Same suffix handling as buildDataPolicyUri; only the template differs.
     */
    @JvmStatic
    fun buildLegacyFaqPageUri(app: String, ios: Boolean, chinese: Boolean): URI = buildUri(
        template = LEGACY_FAQ_PAGE,
        pathReplacements = listOf(
            PathReplacement("app", app, optional = false),
            PathReplacement("iosSuffix", if (ios) "-ios" else "", optional = false),
            PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false)
        )
    )

    @JvmStatic
    fun buildLegacyFaqPageString(app: String, ios: Boolean, chinese: Boolean): String =
        buildLegacyFaqPageUri(app, ios, chinese).toASCIIString()

    /**
     * Fills no path placeholders. The template is chosen from both environment and region, and all
     * arguments go into the query in a fixed order.
     */
    @JvmStatic
    fun buildPaymentPageUri(
        token: String,
        orderIdV2: String,
        app: String,
        system: String,
        version: String,
        uuid: String,
        countryCode: String,
        subscription: Boolean,
        useGooglePay: Boolean,
        storefront: String? = null,
        externalPurchaseToken: String? = null
    ): URI = buildUri(
        template = PAYMENT_PAGE,
        queryItems = buildList {
            add(QueryItem("token", token))
            add(QueryItem("order_id_v2", orderIdV2))
            add(QueryItem("app", app))
            add(QueryItem("system", system))
            add(QueryItem("ver", version))
            add(QueryItem("uuid", uuid))
            // pay_ver is sent with the same value on every call; no argument changes it.
            add(QueryItem("pay_ver", "2"))
            add(QueryItem("rg", countryCode))
            // Each boolean flag is either present with "1" or absent. false never sends "0".
            if (subscription) add(QueryItem("sub", "1"))
            if (useGooglePay) add(QueryItem("useGooglePay", "1"))
            storefront?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("storefront", it)) }
            externalPurchaseToken?.takeIf { it.isNotEmpty() }?.let {
                add(QueryItem("external_purchase_token", it))
            }
        }
    )

    @JvmStatic
    fun buildPaymentPageString(
        token: String,
        orderIdV2: String,
        app: String,
        system: String,
        version: String,
        uuid: String,
        countryCode: String,
        subscription: Boolean,
        useGooglePay: Boolean,
        storefront: String? = null,
        externalPurchaseToken: String? = null
    ): String = buildPaymentPageUri(
        token = token,
        orderIdV2 = orderIdV2,
        app = app,
        system = system,
        version = version,
        uuid = uuid,
        countryCode = countryCode,
        subscription = subscription,
        useGooglePay = useGooglePay,
        storefront = storefront,
        externalPurchaseToken = externalPurchaseToken
    ).toASCIIString()

    /**
     * Sends exactly the same query items as buildPaymentPageUri; only the template, taken from
     * PAYMENT_PAGE_V2, differs.
     */
    @JvmStatic
    fun buildPaymentPageV2Uri(
        token: String,
        orderIdV2: String,
        app: String,
        system: String,
        version: String,
        uuid: String,
        countryCode: String,
        subscription: Boolean,
        useGooglePay: Boolean,
        storefront: String? = null,
        externalPurchaseToken: String? = null
    ): URI = buildUri(
        template = PAYMENT_PAGE_V2,
        queryItems = buildList {
            add(QueryItem("token", token))
            add(QueryItem("order_id_v2", orderIdV2))
            add(QueryItem("app", app))
            add(QueryItem("system", system))
            add(QueryItem("ver", version))
            add(QueryItem("uuid", uuid))
            add(QueryItem("pay_ver", "2"))
            add(QueryItem("rg", countryCode))
            if (subscription) add(QueryItem("sub", "1"))
            if (useGooglePay) add(QueryItem("useGooglePay", "1"))
            storefront?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("storefront", it)) }
            externalPurchaseToken?.takeIf { it.isNotEmpty() }?.let {
                add(QueryItem("external_purchase_token", it))
            }
        }
    )

    @JvmStatic
    fun buildPaymentPageV2String(
        token: String,
        orderIdV2: String,
        app: String,
        system: String,
        version: String,
        uuid: String,
        countryCode: String,
        subscription: Boolean,
        useGooglePay: Boolean,
        storefront: String? = null,
        externalPurchaseToken: String? = null
    ): String = buildPaymentPageV2Uri(
        token = token,
        orderIdV2 = orderIdV2,
        app = app,
        system = system,
        version = version,
        uuid = uuid,
        countryCode = countryCode,
        subscription = subscription,
        useGooglePay = useGooglePay,
        storefront = storefront,
        externalPurchaseToken = externalPurchaseToken
    ).toASCIIString()

    /**
     * {app} is encoded as one path segment and {cnSuffix} becomes "-cn" or nothing.
     */
    @JvmStatic
    fun buildPrivacyPolicyUri(app: String, chinese: Boolean): URI = buildUri(
        template = PRIVACY_POLICY,
        pathReplacements = listOf(
            PathReplacement("app", app, optional = false),
            PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false)
        )
    )

    @JvmStatic
    fun buildPrivacyPolicyString(app: String, chinese: Boolean): String =
        buildPrivacyPolicyUri(app, chinese).toASCIIString()

    /**
     * Fills {lang} and {level} as path segments. The four optional strings are passed through
     * verbatim as query values, and only when non-empty.
     */
    @JvmStatic
    fun buildPurchasableServiceGridPageUri(
        lang: String,
        level: String,
        theme: String? = null,
        app: String? = null,
        hideAIService: String? = null,
        showBirdOrAnimal: String? = null
    ): URI = buildUri(
        template = PURCHASABLE_SERVICE_GRID_PAGE,
        pathReplacements = listOf(
            PathReplacement("lang", lang, optional = false),
            PathReplacement("level", level, optional = false)
        ),
        queryItems = buildList {
            // hideAIService and showBirdOrAnimal are strings, not booleans, so the caller chooses
            // the exact value the page receives.
            theme?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("theme", it)) }
            app?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("app", it)) }
            hideAIService?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("hideAIService", it)) }
            showBirdOrAnimal?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("showBirdOrAnimal", it)) }
        }
    )

    @JvmStatic
    fun buildPurchasableServiceGridPageString(
        lang: String,
        level: String,
        theme: String? = null,
        app: String? = null,
        hideAIService: String? = null,
        showBirdOrAnimal: String? = null
    ): String = buildPurchasableServiceGridPageUri(
        lang = lang,
        level = level,
        theme = theme,
        app = app,
        hideAIService = hideAIService,
        showBirdOrAnimal = showBirdOrAnimal
    ).toASCIIString()

    /**
     * Takes the same arguments as the grid builder and sends the same query; only the template's
     * last path segment differs.
     */
    @JvmStatic
    fun buildPurchasableServiceListPageUri(
        lang: String,
        level: String,
        theme: String? = null,
        app: String? = null,
        hideAIService: String? = null,
        showBirdOrAnimal: String? = null
    ): URI = buildUri(
        template = PURCHASABLE_SERVICE_LIST_PAGE,
        pathReplacements = listOf(
            PathReplacement("lang", lang, optional = false),
            PathReplacement("level", level, optional = false)
        ),
        queryItems = buildList {
            theme?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("theme", it)) }
            app?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("app", it)) }
            hideAIService?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("hideAIService", it)) }
            showBirdOrAnimal?.takeIf { it.isNotEmpty() }?.let { add(QueryItem("showBirdOrAnimal", it)) }
        }
    )

    @JvmStatic
    fun buildPurchasableServiceListPageString(
        lang: String,
        level: String,
        theme: String? = null,
        app: String? = null,
        hideAIService: String? = null,
        showBirdOrAnimal: String? = null
    ): String = buildPurchasableServiceListPageUri(
        lang = lang,
        level = level,
        theme = theme,
        app = app,
        hideAIService = hideAIService,
        showBirdOrAnimal = showBirdOrAnimal
    ).toASCIIString()

    /**
     * Has only the {cnSuffix} placeholder, which the chinese flag fills with "-cn" or nothing.
     */
    @JvmStatic
    fun buildTermsOfServiceUri(chinese: Boolean): URI = buildUri(
        template = TERMS_OF_SERVICE,
        pathReplacements = listOf(PathReplacement("cnSuffix", if (chinese) "-cn" else "", optional = false))
    )

    @JvmStatic
    fun buildTermsOfServiceString(chinese: Boolean): String =
        buildTermsOfServiceUri(chinese).toASCIIString()

    /**
     * Recomputed on every read from the current configuration, so it throws IllegalStateException
     * before initialize and follows any later re-initialization. From Java it is a static getter.
     */
    @JvmStatic
    val PAYMENT_PAGE: String
        get() {
            // The configuration is read once into a local, so the environment and region checked
            // below belong to the same initialize call, even if another thread re-initializes
            // meanwhile.
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> when (configuration.region) {
                    UbiaH5Region.CN -> DEV_CN_PAYMENT_PAGE
                    UbiaH5Region.UNI -> DEV_UNI_PAYMENT_PAGE
                }
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_PAYMENT_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_PAYMENT_PAGE
                }
            }
        }

    /**
     * Depends on the environment only; the region is ignored.
     */
    @JvmStatic
    val ACTIVATE_CLOUD_SERVICE_PAGE: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_ACTIVATE_CLOUD_SERVICE_PAGE
            UbiaH5Environment.PROD -> PROD_ACTIVATE_CLOUD_SERVICE_PAGE
        }

    @JvmStatic
    val ICCID_ORDER_PAGE: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_ICCID_ORDER_PAGE
            UbiaH5Environment.PROD -> PROD_ICCID_ORDER_PAGE
        }

    @JvmStatic
    val CLOUD_SERVICE_AGREEMENT: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_CLOUD_SERVICE_AGREEMENT
            UbiaH5Environment.PROD -> PROD_CLOUD_SERVICE_AGREEMENT
        }

    @JvmStatic
    val CLOUD_SERVICE_RENEW_AGREEMENT: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_CLOUD_SERVICE_RENEW_AGREEMENT
            UbiaH5Environment.PROD -> PROD_CLOUD_SERVICE_RENEW_AGREEMENT
        }

    /**
     * Mirrors PAYMENT_PAGE with the v2 templates: four environment and region combinations, each
     * with its own template.
     */
    @JvmStatic
    val PAYMENT_PAGE_V2: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> when (configuration.region) {
                    UbiaH5Region.CN -> DEV_CN_PAYMENT_PAGE_V2
                    UbiaH5Region.UNI -> DEV_UNI_PAYMENT_PAGE_V2
                }
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_PAYMENT_PAGE_V2
                    UbiaH5Region.UNI -> PROD_UNI_PAYMENT_PAGE_V2
                }
            }
        }

    /**
     * In DEV one template serves both regions; the region only matters in PROD.
     */
    @JvmStatic
    val FAQ_PAGE: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> DEV_FAQ_PAGE
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_FAQ_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_FAQ_PAGE
                }
            }
        }

    @JvmStatic
    val LEGACY_FAQ_PAGE: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_LEGACY_FAQ_PAGE
            UbiaH5Environment.PROD -> PROD_LEGACY_FAQ_PAGE
        }

    @JvmStatic
    val PRIVACY_POLICY: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_PRIVACY_POLICY
            UbiaH5Environment.PROD -> PROD_PRIVACY_POLICY
        }

    @JvmStatic
    val DATA_POLICY: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_DATA_POLICY
            UbiaH5Environment.PROD -> PROD_DATA_POLICY
        }

    @JvmStatic
    val TERMS_OF_SERVICE: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_TERMS_OF_SERVICE
            UbiaH5Environment.PROD -> PROD_TERMS_OF_SERVICE
        }

    /**
     * Same selection rule as FAQ_PAGE: one DEV template, and a region-specific one in PROD.
     */
    @JvmStatic
    val COUPON_CLAIM_PAGE: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> DEV_COUPON_CLAIM_PAGE
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_COUPON_CLAIM_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_COUPON_CLAIM_PAGE
                }
            }
        }

    @JvmStatic
    val COUPON_TRANSFER_PAGE: String
        get() = when (requireConfiguration().environment) {
            UbiaH5Environment.DEV -> DEV_COUPON_TRANSFER_PAGE
            UbiaH5Environment.PROD -> PROD_COUPON_TRANSFER_PAGE
        }

    /**
     * The returned template still contains {lang}, which must be replaced before the string is
     * parsed, because java.net.URI rejects the brace characters.
     */
    @JvmStatic
    val DISCOUNT_INFO_MODAL_PAGE: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> DEV_DISCOUNT_INFO_MODAL_PAGE
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_DISCOUNT_INFO_MODAL_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_DISCOUNT_INFO_MODAL_PAGE
                }
            }
        }

    @JvmStatic
    val PURCHASABLE_SERVICE_LIST_PAGE: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> DEV_PURCHASABLE_SERVICE_LIST_PAGE
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_PURCHASABLE_SERVICE_LIST_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_PURCHASABLE_SERVICE_LIST_PAGE
                }
            }
        }

    @JvmStatic
    val PURCHASABLE_SERVICE_GRID_PAGE: String
        get() {
            val configuration = requireConfiguration()
            return when (configuration.environment) {
                UbiaH5Environment.DEV -> DEV_PURCHASABLE_SERVICE_GRID_PAGE
                UbiaH5Environment.PROD -> when (configuration.region) {
                    UbiaH5Region.CN -> PROD_CN_PURCHASABLE_SERVICE_GRID_PAGE
                    UbiaH5Region.UNI -> PROD_UNI_PURCHASABLE_SERVICE_GRID_PAGE
                }
            }
        }

    /**
     * Replacements run in list order, and each one replaces every occurrence of its placeholder. A
     * required token with a null value fails with IllegalArgumentException.
     */
    private fun buildUri(
        template: String,
        pathReplacements: List<PathReplacement> = emptyList(),
        queryItems: List<QueryItem> = emptyList()
    ): URI {
        var path = template
        for (replacement in pathReplacements) {
            val value = replacement.value
            path = if (replacement.optional) {
                // An optional segment without a value is dropped together with its leading slash.
                val token = "/{${replacement.token}?}"
                if (value == null) {
                    path.replace(token, "")
                } else {
                    // A present optional value keeps the slash, for example "/{group?}" with
                    // "billing" becomes "/billing".
                    path.replace(token, "/${encodePathSegment(replacement.token, value)}")
                }
            } else {
                // An empty string is a valid value here. encodePathSegment("cnSuffix", "") returns
                // "", which is how "{cnSuffix}" disappears when the chinese flag is false.
                path.replace(
                    "{${replacement.token}}",
                    encodePathSegment(
                        replacement.token,
                        value ?: throw IllegalArgumentException("缺少路径参数 ${replacement.token}")
                    )
                )
            }
        }
        // Catches any placeholder the template has but the caller did not supply. Substituted
        // values cannot trip this check, because encodePathSegment escapes braces to %7B and %7D.
        require('{' !in path && '}' !in path) {
            "URL 模板仍包含未处理的路径参数: $path"
        }
        // The filled path is parsed and checked for a scheme and a host before the query is added,
        // so a bad template fails here with IllegalArgumentException.
        return appendQuery(parseAbsoluteUri(path), queryItems)
    }

    /**
     * Rebuilds the URI text from the base's raw parts so that escapes already present in the base
     * are kept as they are and not encoded a second time.
     */
    private fun appendQuery(base: URI, queryItems: List<QueryItem>): URI {
        // With no items the base is returned unchanged, so no bare '?' is added.
        if (queryItems.isEmpty()) return base
        val newQuery = queryItems.joinToString("&") {
            "${encodeQueryComponent(it.name)}=${encodeQueryComponent(it.value)}"
        }
        // An existing non-empty query is kept in front of the new items, joined by '&'. An empty
        // one, as in a link ending with '?', is dropped, so the result never starts with "?&".
        val combinedQuery = listOfNotNull(
            base.rawQuery?.takeIf { it.isNotEmpty() },
            newQuery
        ).joinToString("&")
        // rawAuthority carries any user info and port along with the host, so neither is lost.
        val builder = StringBuilder()
            .append(base.scheme)
            .append("://")
            .append(base.rawAuthority)
            .append(base.rawPath)
            .append('?')
            .append(combinedQuery)
        // The fragment must come after the query; it is re-attached last so the new parameters do
        // not end up inside it.
        base.rawFragment?.let {
            builder.append('#').append(it)
        }
        // The assembled text is parsed again, so the result is a normal URI whose getQuery,
        // getPath and other getters decode it.
        return URI(builder.toString())
    }

    /**
     * Used by both buildUri and the append methods, so each kind of link gets the same validation
     * and the same error type.
     */
    private fun parseAbsoluteUri(value: String): URI {
        // URISyntaxException and any other parse failure are rethrown as IllegalArgumentException,
        // which keeps the original as its cause.
        val uri = try {
            URI(value)
        } catch (exception: Exception) {
            throw IllegalArgumentException("URL 格式非法: $value", exception)
        }
        // Requires a scheme and a server host. "mailto:x" is absolute but has no host, and an
        // authority that java.net.URI cannot read as a server host also leaves host null; both are
        // rejected.
        require(uri.isAbsolute && !uri.host.isNullOrEmpty()) {
            "URL 必须包含 scheme 和 host: $value"
        }
        return uri
    }

    /**
     * Escapes one path segment with the multi-argument URI constructor, which quotes illegal ASCII
     * such as space and braces but keeps non-ASCII characters unescaped until toASCIIString.
     */
    private fun encodePathSegment(name: String, value: String): String {
        // A slash would split the value into several segments, so it is refused with
        // IllegalArgumentException, not escaped.
        require('/' !in value) { "路径参数 $name 不能包含斜杠" }
        // The leading "/" makes the text parse as a path even when the value contains ':'. For
        // example "a b" becomes "/a%20b", and removing the prefix returns "a%20b".
        return URI(null, null, "/$value", null)
            .rawPath
            .removePrefix("/")
    }

    /**
     * URLEncoder form-encodes in UTF-8, which turns a space into '+'. Replacing '+' with "%20"
     * gives RFC 3986 style, and a literal '+' is already "%2B", so "a b+c" becomes "a%20b%2Bc".
     */
    private fun encodeQueryComponent(value: String): String = URLEncoder
        .encode(value, StandardCharsets.UTF_8.name())
        .replace("+", "%20")

    /**
     * Reads the volatile field once. Until initialize has been called it throws
     * IllegalStateException, which every template getter passes on to its caller.
     */
    private fun requireConfiguration(): Configuration {
        return configuration
            ?: throw IllegalStateException("必须先调用 UbiaH5Links.initialize(environment, region)")
    }

    private fun validateInteger(name: String, value: Int, minimum: Int?, maximum: Int?): String {
        if (minimum != null) {
            require(value >= minimum) { "参数 $name 不能小于 $minimum" }
        }
        if (maximum != null) {
            require(value <= maximum) { "参数 $name 不能大于 $maximum" }
        }
        return value.toString()
    }

    /**
     * token is the placeholder name without braces. optional selects the "/{token?}" form, which
     * is removed with its slash when value is null, over the required "{token}" form, which
     * rejects a null value.
     */
    data class PathReplacement(
        val token: String,
        val value: String?,
        val optional: Boolean
    )

    /**
     * Both parts are encoded by encodeQueryComponent only when appendQuery joins them, so callers
     * pass raw, unencoded text.
     */
    data class QueryItem(
        val name: String,
        val value: String
    )

    /**
     * Templates selected by the getters above. {name} marks a required path placeholder, and a '?'
     * inside the braces marks an optional one.
     */
    const val DEV_CN_PAYMENT_PAGE = "https://dev.vendor-net.example/pay/cn/pay"
    const val PROD_CN_PAYMENT_PAGE = "https://pay.vendor-net.example/cn/pay"
    const val DEV_UNI_PAYMENT_PAGE = "https://dev.vendor-net.example/pay/payment_type.html"
    const val DEV_ACTIVATE_CLOUD_SERVICE_PAGE = "https://pay.vendor-net.example/activate_cloud_service.html"
    const val PROD_ACTIVATE_CLOUD_SERVICE_PAGE = "https://pay.vendor-net.example/activate_cloud_service.html"
    const val DEV_ICCID_ORDER_PAGE = "https://pay.vendor-net.example/iccid/order"
    const val PROD_ICCID_ORDER_PAGE = "https://pay.vendor-net.example/iccid/order"
    /**
     * Every {cnSuffix} template is filled with "-cn" or an empty string, so the placeholder always
     * disappears from the result.
     */
    const val DEV_CLOUD_SERVICE_AGREEMENT = "https://doc.vendor-net.example/pages/ubox/cloudservice{cnSuffix}.html"
    const val PROD_CLOUD_SERVICE_AGREEMENT = "https://doc.vendor-net.example/pages/ubox/cloudservice{cnSuffix}.html"
    const val DEV_CLOUD_SERVICE_RENEW_AGREEMENT = "https://doc.vendor-net.example/pages/ubox/cloudservice-renew{cnSuffix}.html"
    const val PROD_CLOUD_SERVICE_RENEW_AGREEMENT = "https://doc.vendor-net.example/pages/ubox/cloudservice-renew{cnSuffix}.html"
    const val PROD_UNI_PAYMENT_PAGE = "https://pay.vendor-net.example/payment_type.html"
    const val DEV_CN_PAYMENT_PAGE_V2 = "https://dev.vendor-net.example/pay/cn/pay_v2"
    const val PROD_CN_PAYMENT_PAGE_V2 = "https://pay.vendor-net.example/cn/pay_v2"
    const val DEV_UNI_PAYMENT_PAGE_V2 = "https://dev.vendor-net.example/pay/payment_type_v2.html"
    const val PROD_UNI_PAYMENT_PAGE_V2 = "https://pay.vendor-net.example/payment_type_v2.html"
    /**
     * The optional {group?} and {doc?} segments rely on the slash before each brace, which
     * buildUri removes together with the placeholder when the value is null.
     */
    const val PROD_CN_FAQ_PAGE = "https://portal-cn.vendor-net.example/h5page/{lang}/help-center/{group?}/{doc?}"
    const val PROD_UNI_FAQ_PAGE = "https://portal-uni.vendor-net.example/h5page/{lang}/help-center/{group?}/{doc?}"
    const val DEV_FAQ_PAGE = "https://dev.vendor-net.example/app-page-h5/{lang}/help-center/{group?}/{doc?}"
    /**
     * {iosSuffix} comes before {cnSuffix}, so the ios marker always precedes the Chinese marker in
     * the page name.
     */
    const val DEV_LEGACY_FAQ_PAGE = "https://doc.vendor-net.example/pages/{app}/qa{iosSuffix}{cnSuffix}.html"
    const val PROD_LEGACY_FAQ_PAGE = "https://doc.vendor-net.example/pages/{app}/qa{iosSuffix}{cnSuffix}.html"
    const val DEV_PRIVACY_POLICY = "https://doc.vendor-net.example/pages/{app}/privacy-policy{cnSuffix}.html"
    const val PROD_PRIVACY_POLICY = "https://doc.vendor-net.example/pages/{app}/privacy-policy{cnSuffix}.html"
    const val DEV_DATA_POLICY = "https://doc.vendor-net.example/pages/{app}/data-policy{iosSuffix}{cnSuffix}.html"
    const val PROD_DATA_POLICY = "https://doc.vendor-net.example/pages/{app}/data-policy{iosSuffix}{cnSuffix}.html"
    const val DEV_TERMS_OF_SERVICE = "http://doc.vendor-net.example/pages/uboxpro/term-of-service{cnSuffix}.html"
    const val PROD_TERMS_OF_SERVICE = "http://doc.vendor-net.example/pages/uboxpro/term-of-service{cnSuffix}.html"
    const val DEV_COUPON_CLAIM_PAGE = "https://dev.vendor-net.example/app-page-h5/{lang}/coupon/claim"
    const val PROD_CN_COUPON_CLAIM_PAGE = "https://portal-cn.vendor-net.example/h5page/{lang}/coupon/claim"
    const val PROD_UNI_COUPON_CLAIM_PAGE = "https://portal-uni.vendor-net.example/h5page/{lang}/coupon/claim"
    /**
     * {appName} is filled with one escaped path segment, so an app name containing '/' is rejected
     * by encodePathSegment.
     */
    const val DEV_COUPON_TRANSFER_PAGE = "https://applink.vendor-net.example/{appName}/h5page/{lang}/coupon/transfer"
    const val PROD_COUPON_TRANSFER_PAGE = "https://applink.vendor-net.example/{appName}/h5page/{lang}/coupon/transfer"
    const val PROD_CN_DISCOUNT_INFO_MODAL_PAGE = "https://portal-cn.vendor-net.example/h5page/{lang}/app-modal/discount-info"
    const val PROD_UNI_DISCOUNT_INFO_MODAL_PAGE = "https://portal-uni.vendor-net.example/h5page/{lang}/app-modal/discount-info"
    const val DEV_DISCOUNT_INFO_MODAL_PAGE = "https://dev.vendor-net.example/app-page-h5/{lang}/app-modal/discount-info"
    /**
     * {level} is a string segment, not a number, and is escaped like any other path value.
     */
    const val PROD_CN_PURCHASABLE_SERVICE_LIST_PAGE = "https://portal-cn.vendor-net.example/h5page/{lang}/purchasable-services/level/{level}/list"
    const val PROD_UNI_PURCHASABLE_SERVICE_LIST_PAGE = "https://portal-uni.vendor-net.example/h5page/{lang}/purchasable-services/level/{level}/list"
    const val DEV_PURCHASABLE_SERVICE_LIST_PAGE = "https://dev.vendor-net.example/app-page-h5/{lang}/purchasable-services/level/{level}/list"
    const val PROD_CN_PURCHASABLE_SERVICE_GRID_PAGE = "https://portal-cn.vendor-net.example/h5page/{lang}/purchasable-services/level/{level}/grid"
    const val PROD_UNI_PURCHASABLE_SERVICE_GRID_PAGE = "https://portal-uni.vendor-net.example/h5page/{lang}/purchasable-services/level/{level}/grid"
    /**
     * Differs from the matching list template only in its last path segment.
     */
    const val DEV_PURCHASABLE_SERVICE_GRID_PAGE = "https://dev.vendor-net.example/app-page-h5/{lang}/purchasable-services/level/{level}/grid"
}
