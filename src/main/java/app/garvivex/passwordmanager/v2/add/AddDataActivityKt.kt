/*
 * Declares a file-private lateinit ActivityDataAddBinding; reading it before assignment throws.
 */
package app.garvivex.passwordmanager.v2.add

import app.garvivex.passwordmanager.databinding.ActivityDataAddBinding

private lateinit var binding: ActivityDataAddBinding
