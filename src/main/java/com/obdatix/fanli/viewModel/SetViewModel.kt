/*
 * An empty ViewModel, with no state or methods of its own.
 */
package com.obdatix.fanli.viewModel

import androidx.lifecycle.ViewModel

class SetViewModel : ViewModel()
