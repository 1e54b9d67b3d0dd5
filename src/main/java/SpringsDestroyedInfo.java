/**
 * Running counts of destroyed and total springs, filled by gatherSpringsDestroyed.
 */
class SpringsDestroyedInfo
{
  int nrSpringsDestroyed = 0;
  int totalNrSprings = 0;
}
