// Stand-in for the app maker's SDK integration class com.obrinex.amplitude.AmplitudeAdapter (the
// real SDK is not obtainable). Only its type is used, as an entry in Framework.init's list.
package com.obrinex.amplitude;

import com.obrinex.rxbase.Wrapper;

public class AmplitudeAdapter implements Wrapper {
}
