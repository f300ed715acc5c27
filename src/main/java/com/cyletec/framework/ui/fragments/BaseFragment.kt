package com.cyletec.framework.ui.fragments

import androidx.fragment.app.Fragment

/**
 * Base of the framework's fragments.
 */
abstract class BaseFragment : Fragment()
