-- Server BIOS Listing: the servers whose BIOS release date is like WSBIOSDATE.
select u.name as Server, b.ReleaseDate, b.Manufacturer, b.Version
from dba.UnitaryComputerSystem u, dba.InstalledBIOS s, dba.BIOS b
where s.GroupComponent = u.id$ and s.PartComponent = b.id$ and b.ReleaseDate like :WSBIOSDATE order by u.name
