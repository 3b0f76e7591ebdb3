/*
 * Concrete forgot-password screen using BaseForgotPasswordActivity's behaviour unchanged.
 */
package ie.beldalix.Activities;

public class ForgotPasswordActivity extends BaseForgotPasswordActivity {
}
