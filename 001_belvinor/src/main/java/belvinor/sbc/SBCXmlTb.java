package belvinor.sbc;

/**
 * The SBC XML packet handling that SBCManager implements; the tag and command names of the packet
 * are written where they are read.
 */
public interface SBCXmlTb {

}
