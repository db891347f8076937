package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import fi.cydalia.mep.p2p.R

object AccountHelpers {
  @JvmStatic
  fun Context.accountTitle(account: Account): String {
    // an account whose bank cannot be resolved is treated as unknown
    val bank = try {
      // Resolving the bank may throw; any Throwable falls back to UNKNOWN instead of failing the
      // title.
      account.bank
    } catch (e: Throwable) {
      Account.Bank.UNKNOWN
    }
    return when (bank) {
      // A null or empty name is dropped, and the rest are joined with single spaces. For example,
      // bankName "A" with a null accountName gives "A", and both missing gives "".
      Account.Bank.CYDALIA ->
        listOf(account.bankName, account.accountName).filterNot { it?.isEmpty() != false }
          .joinToString(separator = " ")
      // An unknown bank gets an empty title, not a placeholder string.
      Account.Bank.UNKNOWN -> ""
      else -> getString(R.string.balance_non_cydalia_title, account.bankName)
    }
  }

  /** The account's own name, or its title when it has none. */
  @JvmStatic
  fun displayName(context: Context, account: Account): String =
      account.accountName?.takeIf { it.isNotEmpty() } ?: context.accountTitle(account)

  @JvmStatic
  fun DeclarativeLinearLayout.addHeaderRow(
      titleRes: Int,
      buttonTagRes: Int,
      onHelpClicked: () -> Unit
  ) {
    val viewContext = context
    // The header row spans one horizontal line of this layout, built from the layout's own
    // context.
    layoutParams(
        viewContext.horizontalLayout(
            HeaderRowBuilder(viewContext, titleRes, buttonTagRes, onHelpClicked, 0)
        ), ViewConfigurator(19)
    )
  }
}

/** The title of an account as a conversation shows it. */
fun accountTitle(context: Context, account: Account) = with(AccountHelpers) { context.accountTitle(account) }
