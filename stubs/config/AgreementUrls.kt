// Stand-in for the maker's agreement settings (not served): placeholder pages.
package config

object AgreementUrls {
    const val privacyPolicyUrl = "https://example.com/privacy"
    const val userAgreementUrl = "https://example.com/agreement"
}
