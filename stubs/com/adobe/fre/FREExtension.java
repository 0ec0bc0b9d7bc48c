// Stand-in for the AIR runtime's Java extension API, which no registry serves: only what this
// extension calls. The runtime loads the extension and asks it for a context.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String extensionId);

	void dispose();
}
