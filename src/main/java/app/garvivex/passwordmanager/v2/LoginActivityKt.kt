/*
 * Declares a file-private lateinit ActivityLoginBinding; reading it before assignment throws.
 */
package app.garvivex.passwordmanager.v2

import app.garvivex.passwordmanager.databinding.ActivityLoginBinding

private lateinit var binding: ActivityLoginBinding
